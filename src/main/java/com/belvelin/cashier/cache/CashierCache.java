/*
 * Process-wide holder for the bank data that OrderCreator.loadBankList fetches: the available
 * banks and the user's usable cards, kept so later screens can read them without another request.
 * getInstance creates the single instance lazily, and each setter replaces its list reference
 * wholesale.
 */
package com.belvelin.cashier.cache;

import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.common.vo.BankVO;

import java.util.ArrayList;

public class CashierCache {

    private static CashierCache instance;
    private ArrayList<BankCardVO> bankCards;
    private ArrayList<BankVO> availBanks;

    public static CashierCache getInstance() {
        if(instance == null) {
            instance = new CashierCache();
        }

        return instance;
    }

    /**
     * Returns null until setAvailBanks has been called.
     */
    public ArrayList<BankVO> getAvailBanks() {
        return availBanks;
    }

    public void setAvailBanks(ArrayList<BankVO> availBankVOs) {
        availBanks = availBankVOs;
    }

    public ArrayList<BankCardVO> getBankCards() {
        return bankCards;
    }

    public void setBankCards(ArrayList<BankCardVO> bankCardVOs) {
        this.bankCards = bankCardVOs;
    }
}
