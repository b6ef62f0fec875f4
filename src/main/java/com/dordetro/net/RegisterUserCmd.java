package com.dordetro.net;

import com.dordetro.blockchain.Const;
import com.dordetro.internal.User;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

class RegisterUserCmd implements ICommand {
    private String cmd = "registerUser";
    private SignString signature = null;
    private User usr;
    private String expAddr;
    private String contractData;

    public RegisterUserCmd(User usr, String contractAddr, ECKeyPair keyPair, String nonce) {
        this.usr = usr;
        Credentials callCredentials = Credentials.create(keyPair);

        expAddr = Keys.getAddress(keyPair);

        BigInteger nonceValue = new BigInteger(nonce, 16);

        try {
            // The role goes into a zero-padded 32-byte slot. "admin" fills 5 bytes followed by 27
            // zeros; longer roles keep only their first 32 bytes, which may split a multi-byte
            // character.
            byte[] role32 = new byte[32];

            int len1 = this.usr.getRole().getBytes().length;
            if (len1 > 32) {
                System.arraycopy(this.usr.getRole().getBytes(), 0, role32, 0, 32);
            } else {
                System.arraycopy(this.usr.getRole().getBytes(), 0, role32, 0, len1);
            }
            String uAddr = MyUtil.decodeAddress(this.usr.getuAddr());
            // Encodes CreateUser(address, bytes32) with the padded role.
            Function function = new Function("CreateUser",
                    Arrays.asList(new Address(uAddr), new Bytes32(role32)),
                    Collections.singletonList(new TypeReference<Bool>() {
                    }));
            String functionAsString = FunctionEncoder.encode(function);
            RawTransaction transaction = RawTransaction.createTransaction(nonceValue, Const.gasPrice,
                    Const.gasLimit, Numeric.cleanHexPrefix(contractAddr), Const.gasValue, functionAsString);
            byte[] signedMessage = TransactionEncoder.signMessage(transaction, callCredentials);
            this.contractData = Numeric.toHexString(signedMessage);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            throw new IllegalStateException("registerUser contract data could not be prepared", e);
        }

        // Signs the full, untruncated role followed by the address, not the 32-byte form.
        String message = usr.getRole() + usr.getuAddr();
        signature = new SignString(Sign.signMessage(message.getBytes(), keyPair));
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    public String getContractData() {
        return contractData;
    }

    public String getExpAddr() {
        return expAddr;
    }

    public SignString getSignature() {
        return signature;
    }

    public User getUser() {
        return usr;
    }

}
