/*
 * An OrderVO subclass that adds no members and reuses OrderVO's serialVersionUID value.
 */
package com.belvelin.cashier.vo;

public class RepayOrderVO extends OrderVO {

	private static final long serialVersionUID = -5209925834638036927L;

}
