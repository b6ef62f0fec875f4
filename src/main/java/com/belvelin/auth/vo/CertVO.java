/*
 * A serializable pair of a certificate serial number and an identity number.
 */
package com.belvelin.auth.vo;

import java.io.Serializable;

public class CertVO implements Serializable {
    public String serialNo;
    public String identNo;
}
