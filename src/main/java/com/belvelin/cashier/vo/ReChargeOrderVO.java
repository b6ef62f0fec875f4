package com.belvelin.cashier.vo;

public class ReChargeOrderVO extends OrderVO {

	private static final long serialVersionUID = 6427019313581126472L;

}
