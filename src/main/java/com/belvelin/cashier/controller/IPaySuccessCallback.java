/*
 * Success callback taking the card and amount; being Serializable lets it travel in Intent extras.
 */
package com.belvelin.cashier.controller;

import com.belvelin.cashier.vo.BankCardVO;

import java.io.Serializable;

public interface IPaySuccessCallback extends Serializable {

    void onPaySuccess(BankCardVO bankCard, double amount);
}
