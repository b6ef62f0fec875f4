package com.belvelin.cashier.controller;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the pay service uses to start an activity in the paying process. Hand-written Stub and
 * Proxy like IChinaPay: both sides must agree on DESCRIPTOR, the transaction code and the Parcel
 * field order.
 */
public interface PayCallback extends IInterface {
	/**
	 * 在调用方进程中启动界面
	 * @throws android.os.RemoteException
	 */
	void startActivity(String packageName, String className, int iCallingPid, Bundle bundle) throws RemoteException;

	abstract class Stub extends Binder implements PayCallback {
		private static final String DESCRIPTOR = "com.belvelin.cashier.controller.PayCallback";
		static final int TRANSACTION_startActivity = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * In the same process the Stub itself is returned; across processes a Proxy wraps the
		 * binder.
		 */
		public static PayCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof PayCallback))) {
				return ((PayCallback) iin);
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
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_startActivity: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _arg2 = data.readInt();
				// A leading 0 stands for a null bundle.
				Bundle _arg3 = null;
				if (0 != data.readInt()) {
					_arg3 = Bundle.CREATOR.createFromParcel(data);
				}
				this.startActivity(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements PayCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void startActivity(String packageName, String className, int iCallingPid, Bundle bundle)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(className);
					_data.writeInt(iCallingPid);
					if (bundle != null) {
						_data.writeInt(1);
						bundle.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_startActivity, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
