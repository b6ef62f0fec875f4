package com.dordetro.net;

import com.dordetro.blockchain.Const;
import com.dordetro.internal.User;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.web3j.a.a.a.aa;
import org.web3j.a.a.k;
import org.web3j.a.c;
import org.web3j.crypto.a_2;
import org.web3j.crypto.b_2;
import org.web3j.crypto.d;
import org.web3j.utils.f;

class RegisterUserCmd implements ICommand {
    private String cmd = "registerUser";
    private SignString signature = null;
    private User usr;
    private String expAddr;
    private String contractData;

    public RegisterUserCmd(User usr, String gasPrice, b_2 credeitials, String contractAddr) {
        this.usr = usr;
        a_2 callCredentials = a_2.a(credeitials);

        expAddr = d.b(credeitials);

        BigInteger gasPriceIt = new BigInteger(contractAddr, 16);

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
            k function = new k("CreateUser",
                    Arrays.asList(new org.web3j.a.a.a_2(uAddr), new aa(role32)),
                    Collections.singletonList(new org.web3j.a.g<org.web3j.a.a.c>() {
                    }));
            String functionAsString = c.a(function);
            org.web3j.protocol.core.a.a.c transaction = org.web3j.protocol.core.a.a.c.a(gasPriceIt, Const.gasPrice,
                    Const.gasLimit, f.oT(gasPrice), Const.gasValue, functionAsString);
            byte[] signedMessage = org.web3j.crypto.f.a(transaction, callCredentials);
            this.contractData = org.web3j.utils.f.eA(signedMessage);

        } catch (Exception e) {
            com.a.a.a.a.a.a.a_2.g(e);
        }

        // Signs the full, untruncated role followed by the address, not the 32-byte form.
        String message = usr.getRole() + usr.getuAddr();
        signature = new SignString(org.web3j.b.a_2.b(message.getBytes(), credeitials));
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
