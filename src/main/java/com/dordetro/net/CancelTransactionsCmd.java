package com.dordetro.net;

import com.dordetro.blockchain.Const;
import com.dordetro.internal.Transaction;

import java.math.BigInteger;
import java.util.Collections;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

/**
 * Cancels a transaction; sent in batches as cancelListTx.
 */
class CancelTransactionsCmd implements ICommand {
    private static final String cmd = "cancelTransaction";

    private String senderPubAddr;
    private Transaction tx;
    private SignString signature;
    private String contractData;

    public CancelTransactionsCmd(ECKeyPair credentials, Transaction tx, String nonce) {
        this.tx = tx;
        senderPubAddr = Keys.getAddress(credentials);

        // Hex without a prefix, as in TransferCmd.
        BigInteger nonceIt = new BigInteger(nonce, 16);
        Function contractFunction = new Function("cancel",
                Collections.<Type>singletonList(new Bytes32(MyUtil.toBytes32(tx.getTxPlatformID()))),
                Collections.singletonList(new TypeReference<Bool>() {
                }));
        RawTransaction transaction = RawTransaction.createTransaction(nonceIt, Const.gasPrice,
                Const.gasLimit, tx.getAssetAddr(), Const.gasValue, FunctionEncoder.encode(contractFunction));
        contractData = Numeric.toHexString(TransactionEncoder.signMessage(transaction, Credentials.create(credentials)));

        // The same twelve fields TransferCmd signs.
        String data = tx.getTxPlatformID() + tx.getInitiatorAddr() + tx.getInitiateTime() + tx.getConfirmorAddr() +
                tx.getConfirmationTime() + tx.getTimeout() + tx.getAssetAddr() + tx.getValue() +
                tx.getAssetSourceAddr() + tx.getAssetDestinationAddr() + tx.getTxAddr() + tx.getTxStatus();
        signature = new SignString(Sign.signMessage(data.getBytes(), credentials));
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    public String getContractData() {
        return contractData;
    }

    public String getSenderPubAddr() {
        return senderPubAddr;
    }

    public SignString getSignature() {
        return signature;
    }

    public Transaction getTx() {
        return tx;
    }
}
