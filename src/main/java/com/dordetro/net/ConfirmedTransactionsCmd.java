package com.dordetro.net;

import com.dordetro.blockchain.Const;
import com.dordetro.internal.Transaction;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

/**
 * Agrees to (1), rejects (2) or directly confirms (3) a transaction; sent in batches as
 * confirmListTx.
 */
class ConfirmedTransactionsCmd implements ICommand {
    private static final String cmd = "confirmTransaction";

    private int optType;
    private String senderPubAddr;
    private Transaction tx;
    private SignString signature;
    private String contractData;

    public ConfirmedTransactionsCmd(int optType, ECKeyPair credentials, Transaction tx, String nonce) {
        this.optType = optType;
        this.tx = tx;
        senderPubAddr = Keys.getAddress(credentials);

        // Hex without a prefix, as in TransferCmd.
        BigInteger nonceIt = new BigInteger(nonce, 16);
        Function contractFunction = new Function("confirm",
                Arrays.asList(
                        new Bytes32(MyUtil.toBytes32(tx.getTxPlatformID())),
                        new Uint256(BigInteger.valueOf(optType))
                ),
                Collections.singletonList(new TypeReference<Bool>() {
                }));
        RawTransaction transaction = RawTransaction.createTransaction(nonceIt, Const.gasPrice,
                Const.gasLimit, tx.getAssetAddr(), Const.gasValue, FunctionEncoder.encode(contractFunction));
        contractData = Numeric.toHexString(TransactionEncoder.signMessage(transaction, Credentials.create(credentials)));

        // The operation followed by the same twelve fields TransferCmd signs.
        String data = optType + tx.getTxPlatformID() + tx.getInitiatorAddr() + tx.getInitiateTime() + tx.getConfirmorAddr() +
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

    public int getOptType() {
        return optType;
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
