package com.dordetro.net;

import com.dordetro.blockchain.Const;
import com.dordetro.internal.Asset;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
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
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

class RegisterAssetCmd implements ICommand {
    private String cmd = "registerAsset";
    private Asset asset;
    private SignString signature;
    private String expectPubKey;
    private String contractData;

    public RegisterAssetCmd(Asset asset, ECKeyPair keyPair, String senderAddr, String nonce, String byteCode) {
        this.asset = asset;

        expectPubKey = Keys.getAddress(keyPair.getPublicKey());

        Credentials callCredentials = Credentials.create(keyPair);
        // A null nonce skips encoding altogether, so contractData stays null while the
        // signature below is still made.
        if (nonce != null) {
            // Hex without a prefix, e.g. "1a" is 26. A malformed string throws here, outside the
            // try, and aborts construction.
            BigInteger nonceValue = new BigInteger(nonce, 16);
            try {
                byte[] assetPlatformID = MyUtil.toBytes32(asset.getAssetPlatformID());

                // Scales the amount by Const.VAVLUE_TIMES, truncating toward zero. With a factor
                // of 100, "12.345" becomes 1234.
                BigInteger value = new BigDecimal(asset.getValue()).multiply(new BigDecimal(Const.VAVLUE_TIMES + "")).toBigInteger();
                String sponsorAddr = MyUtil.decodeAddress(asset.getSponsorAddr());
                String originalOwnerAddr = MyUtil.decodeAddress(asset.getOriginalOwnerAddr());
                // Argument order and types define the encoded call, so they must match the
                // contract's parameter list exactly.
                String functionAsString = FunctionEncoder.encodeConstructor(Arrays.asList(
                        new Bytes32(assetPlatformID),
                        new Uint256(new BigInteger(asset.getStartTime())),
                        new Uint256(new BigInteger(asset.getEndTime())),
                        new Address(sponsorAddr),
                        new Uint256(new BigInteger(asset.getAssetType())),
                        new Uint256(new BigInteger(asset.getRegisterTime())),
                        new Address(originalOwnerAddr),
                        new Int256(new BigInteger(asset.getCurrency())),
                        new Int256(value)
                ));
                String params = byteCode + functionAsString;
                RawTransaction transaction = RawTransaction.createContractTransaction(nonceValue, Const.gasPrice,
                        Const.gasLimit, Const.gasValue, params);
                byte[] signedMessage = TransactionEncoder.signMessage(transaction, callCredentials);
                contractData = Numeric.toHexString(signedMessage);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                throw new IllegalArgumentException(e);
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
        Sign.SignatureData sig = Sign.signMessage(data.getBytes(), keyPair);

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
