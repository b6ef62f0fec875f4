package com.dordetro.net;

import com.dordetro.blockchain.Const;
import com.dordetro.internal.Asset;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

import org.web3j.a.a.a.aa;
import org.web3j.a.a.a.aom;
import org.web3j.a.a.a.ue;
import org.web3j.a.c;
import org.web3j.crypto.a_2;
import org.web3j.crypto.b_2;
import org.web3j.crypto.d;
import org.web3j.crypto.f;

class RegisterAssetCmd implements ICommand {
    private String cmd = "registerAsset";
    private Asset asset;
    private SignString signature;
    private String expectPubKey;
    private String contractData;

    public RegisterAssetCmd(Asset asset, b_2 credeitials, String nonce, String gasPrice, String contractAddr) {
        this.asset = asset;

        expectPubKey = d.aw(credeitials.aOJ());

        a_2 callCredentials = a_2.a(credeitials);
        // A null gasPrice skips encoding altogether, so contractData stays null while the
        // signature below is still made.
        if (gasPrice != null) {
            // Hex without a prefix, e.g. "1a" is 26. A malformed string throws here, outside the
            // try, and aborts construction.
            BigInteger gasPriceIt = new BigInteger(gasPrice, 16);
            try {
                byte[] AssetPlatformID = MyUtil.toBytes32(asset.getAssetPlatformID());

                // Scales the amount by Const.VAVLUE_TIMES, truncating toward zero. With a factor
                // of 100, "12.345" becomes 1234.
                BigInteger value = new BigDecimal(asset.getValue()).multiply(new BigDecimal(Const.VAVLUE_TIMES + "")).toBigInteger();
                String sponsorAddr = MyUtil.decodeAddress(asset.getSponsorAddr());
                String originalOwnerAddr = MyUtil.decodeAddress(asset.getOriginalOwnerAddr());
                // Argument order and types define the encoded call, so they must match the
                // contract's parameter list exactly.
                String functionAsString = c.aH(Arrays.asList(
                        new aa(AssetPlatformID),
                        new aom(new BigInteger(asset.getStartTime())),
                        new aom(new BigInteger(asset.getEndTime())),
                        new org.web3j.a.a.a_2(sponsorAddr),
                        new aom(new BigInteger(asset.getAssetType())),
                        new aom(new BigInteger(asset.getRegisterTime())),
                        new org.web3j.a.a.a_2(originalOwnerAddr),
                        new ue(new BigInteger(asset.getCurrency())),
                        new ue(value)
                ));
                String params = contractAddr + functionAsString;
                org.web3j.protocol.core.a.a.c transaction = org.web3j.protocol.core.a.a.c.a(gasPriceIt, Const.gasPrice,
                        Const.gasLimit, Const.gasValue, params);
                byte[] signedMessage = f.a(transaction, callCredentials);
                contractData = org.web3j.utils.f.eA(signedMessage);
            } catch (Exception e) {
                com.a.a.a.a.a.a.a_2.g(e);
            }
        }
        // Fields are joined with no separator in this fixed order. A verifier must rebuild the
        // identical string, and it covers owner, asset address and status, which the call above
        // does not.
        String data = asset.getAssetPlatformID() + asset.getValue() + asset.getCurrency() +
                asset.getStartTime() + asset.getEndTime() + asset.getSponsorAddr() + asset.getOwnerAddr()
                + asset.getAssetAddr() + asset.getAssetType() + asset.getRegisterTime() + asset.getOriginalOwnerAddr()
                + asset.getAssetStatus();

        // Bytes come from the platform default charset.
        org.web3j.b.c sig = org.web3j.b.a_2.b(data.getBytes(), credeitials);

        signature = new SignString(sig);
    }

    public Asset getAsset() {
        return asset;
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    public String getContractData() {
        return contractData;
    }

    public String getExpectPubKey() {
        return expectPubKey;
    }

    public SignString getSignature() {
        return signature;
    }
}
