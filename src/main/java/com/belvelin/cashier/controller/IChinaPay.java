package com.belvelin.cashier.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with a hand-written Stub and Proxy. Both sides must agree on DESCRIPTOR, the
 * transaction codes and the Parcel field order.
 */
public  interface IChinaPay extends IInterface{
	/**
	 * 注册支付回调
	 * @throws android.os.RemoteException
	 */
    void registerCallback(PayCallback cb) throws RemoteException;

	/**
	 * 注销支付回调
	 * @throws android.os.RemoteException
	 */
    void unregisterCallback(PayCallback cb) throws RemoteException;
	/**
	 * 银联支付
	 * @param payVO JSON格式类PayVO
	 * @throws android.os.RemoteException
	 */
    String pay(String payVO) throws RemoteException;

	abstract class Stub extends Binder implements IChinaPay {
		/**
		 * Every call carries this token. enforceInterface rejects a Parcel written with a
		 * different one.
		 */
		private static final String DESCRIPTOR = "com.belvelin.cashier.controller.IChinaPayService";
		/**
		 * The codes follow declaration order. Renumbering one side only would dispatch calls to
		 * the wrong method.
		 */
		static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_pay = (IBinder.FIRST_CALL_TRANSACTION + 2);

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.belvelin.cashier.controller.IChinaPayService interface,
		 * generating a proxy if needed.
		 */
		public static IChinaPay asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// In the same process the Stub itself is returned, so calls skip marshalling. Across
			// processes a Proxy wraps the binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IChinaPay))) {
				return ((IChinaPay) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Standard descriptor query, which must be answered before any enforceInterface case.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				PayCallback _arg0;
				// A null binder gives a null callback here, matching the Proxy writing null for a
				// null cb.
				_arg0 = PayCallback.Stub.asInterface(data.readStrongBinder());
				this.registerCallback(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterCallback: {
				data.enforceInterface(DESCRIPTOR);
				PayCallback _arg0;
				_arg0 = PayCallback.Stub.asInterface(data.readStrongBinder());
				this.unregisterCallback(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_pay: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				String _result = this.pay(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IChinaPay {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			/**
			 * 注册支付回调
			 * @throws android.os.RemoteException
			 */
			@Override
			public void registerCallback(PayCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the callback's binder so the remote side can call back into this
					// process.
					_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_registerCallback, _data,
							_reply, 0);
					// Rethrows any exception the remote method reported through writeNoException's
					// counterpart.
					_reply.readException();
				} finally {
					// Runs even when transact throws, so pooled Parcels are always returned.
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * 注销支付回调
			 * @throws android.os.RemoteException
			 */
			@Override
			public void unregisterCallback(PayCallback cb)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * 银联支付
			 * @param payVO JSON格式类PayVO
			 * @throws android.os.RemoteException
			 */
			@Override
			public String pay(String payVO) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(payVO);
					mRemote.transact(Stub.TRANSACTION_pay, _data, _reply, 0);
					_reply.readException();
					// Must be read after readException, mirroring writeNoException then
					// writeString in onTransact.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
