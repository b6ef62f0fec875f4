package com.dordetro.net;

import com.dordetro.blockchain.Const;
import com.dordetro.internal.Transaction;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.abi.datatypes.generated.Int256;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

class TransferCmd implements ICommand {
    private static final String cmd = "transfer";
    public static final String TX_START = "txStart";
    public static final String TX_CONFIRM = "txConfirm";

    private String opmod = null;

    private String txType = "";

    private String senderPubAddr;

    private Transaction tx = null;
    private SignString signature;
    private String contractData;

    public TransferCmd(Transaction tx, ECKeyPair credentials, boolean isSend, String nonce) {
        this.tx = tx;
        senderPubAddr = Keys.getAddress(credentials);

        String contractAddr = tx.getAssetAddr();

        Credentials callCredentials = Credentials.create(credentials);

        // Hex without a prefix. A null or malformed nonce throws before the try block, so no
        // command is built.
        BigInteger nonceValue = new BigInteger(nonce, 16);

        try {
            String confirmorAddr = this.tx.getConfirmorAddr();
            byte[] txPlatformID = MyUtil.toBytes32(this.tx.getTxPlatformID());
            String txPlatformIDStr = Numeric.toHexString(txPlatformID);

            // Same scaling as asset registration: with a factor of 100, "0.5" becomes 50, and
            // digits beyond the factor are truncated.
            BigInteger value = new BigDecimal(tx.getValue()).multiply(new BigDecimal(Const.VAVLUE_TIMES + "")).toBigInteger();
            // Each address passes through MyUtil.decodeAddress before encoding.
            String confirmor = MyUtil.decodeAddress(tx.getConfirmorAddr());
            String assetSrc = MyUtil.decodeAddress(tx.getAssetSourceAddr());
            String assetTo = MyUtil.decodeAddress(tx.getAssetDestinationAddr());

            // The order matches transact(bytes32, address, uint timeout, uint initiateTime, value,
            // source, destination). Timeout and initiate time must parse as decimal integers.
            Function contractFunction = new Function("transact",
                    Arrays.asList(
                            new Bytes32(txPlatformID),
                            new Address(confirmor),
                            new Uint256(new BigInteger(tx.getTimeout())),
                            new Uint256(new BigInteger(tx.getInitiateTime())),
                            new Int256(value),
                            new Address(assetSrc),
                            new Address(assetTo)
                    ),
                    Collections.singletonList(new TypeReference<Bool>() {
                    }));
            String functionAsString = FunctionEncoder.encode(contractFunction);
            RawTransaction transaction = RawTransaction.createTransaction(nonceValue, Const.gasPrice,
                    Const.gasLimit, contractAddr, Const.gasValue, functionAsString);
            byte[] signedMessage = TransactionEncoder.signMessage(transaction, callCredentials);
            contractData = Numeric.toHexString(signedMessage);

        } catch (Exception e) {
            throw e;
        }

        // Twelve fields are joined with no separator in this fixed order, including confirmation
        // time, tx address and status. The receiver must rebuild the same string to verify it.
        String data = tx.getTxPlatformID() + tx.getInitiatorAddr() + tx.getInitiateTime() + tx.getConfirmorAddr() +
                tx.getConfirmationTime() + tx.getTimeout() + tx.getAssetAddr() + tx.getValue() +
                tx.getAssetSourceAddr() + tx.getAssetDestinationAddr() + tx.getTxAddr() + tx.getTxStatus();

        // Bytes come from the platform default charset, so non-ASCII fields sign as that charset
        // encodes them.
        Sign.SignatureData sig = Sign.signMessage(data.getBytes(), credentials);
        signature = new SignString(sig);
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    public String getContractData() {
        return contractData;
    }

    public String getOpMod() {
        return opmod;
    }

    public String getSenderPubAddr() {
        return Numeric.cleanHexPrefix(this.senderPubAddr);
    }

    public SignString getSignature() {
        return signature;
    }

    public Transaction getTx() {
        return tx;
    }

}
