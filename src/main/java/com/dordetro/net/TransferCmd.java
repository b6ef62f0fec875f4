package com.dordetro.net;

import com.dordetro.blockchain.Const;
import com.dordetro.internal.Transaction;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.web3j.a.a.a.aa;
import org.web3j.a.a.a.aom;
import org.web3j.a.a.a.ue;
import org.web3j.a.a.k;
import org.web3j.a.c;
import org.web3j.crypto.a_2;
import org.web3j.crypto.b_2;
import org.web3j.crypto.d;
import org.web3j.utils.f;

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

    public TransferCmd(Transaction tx, b_2 credentials, boolean isSend, String gasPrice) {
        this.tx = tx;
        senderPubAddr = d.b(credentials);

        String contractAddr = tx.getAssetAddr();

        a_2 callCredentials = a_2.a(credentials);

        // Hex without a prefix. A null or malformed gasPrice throws before the try block, so no
        // command is built.
        BigInteger gasPriceIt = new BigInteger(gasPrice, 16);

        try {
            String confirmorAddr = this.tx.getConfirmorAddr();
            String gasBase = this.tx.getAssetAddr();
            byte[] txPlatformID = MyUtil.toBytes32(this.tx.getTxPlatformID());
            String txPlatformIDStr = f.toHexString(txPlatformID);

            // Same scaling as asset registration: with a factor of 100, "0.5" becomes 50, and
            // digits beyond the factor are truncated.
            BigInteger value = new BigDecimal(tx.getValue()).multiply(new BigDecimal(Const.VAVLUE_TIMES + "")).toBigInteger();
            // Each address passes through MyUtil.decodeAddress before encoding.
            String confirmor = MyUtil.decodeAddress(tx.getConfirmorAddr());
            String assetSrc = MyUtil.decodeAddress(tx.getAssetSourceAddr());
            String assetTo = MyUtil.decodeAddress(tx.getAssetDestinationAddr());

            // The order matches transact(bytes32, address, uint timeout, uint initiateTime, value,
            // source, destination). Timeout and initiate time must parse as decimal integers.
            k contractFunction = new k("transact",
                    Arrays.asList(
                            new aa(txPlatformID),
                            new org.web3j.a.a.a_2(confirmor),
                            new aom(new BigInteger(tx.getTimeout())),
                            new aom(new BigInteger(tx.getInitiateTime())),
                            new ue(value),
                            new org.web3j.a.a.a_2(assetSrc),
                            new org.web3j.a.a.a_2(assetTo)
                    ),
                    Collections.singletonList(new org.web3j.a.g<org.web3j.a.a.c>() {
                    }));
            String functionAsString = c.a(contractFunction);
            org.web3j.protocol.core.a.a.c transaction = org.web3j.protocol.core.a.a.c.a(gasPriceIt, Const.gasPrice,
                    Const.gasLimit, gasBase, Const.gasValue, functionAsString);
            byte[] signedMessage = org.web3j.crypto.f.a(transaction, callCredentials);
            contractData = org.web3j.utils.f.eA(signedMessage);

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
        org.web3j.b.c sig = org.web3j.b.a_2.b(data.getBytes(), credentials);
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
        return f.oT(this.senderPubAddr);
    }

    public SignString getSignature() {
        return signature;
    }

    public Transaction getTx() {
        return tx;
    }

}
