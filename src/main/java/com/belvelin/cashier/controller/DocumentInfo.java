package com.belvelin.cashier.controller;

/**
 * Exposes a document's id and its amount as a double.
 */
public interface DocumentInfo {
	public String getDocId();
	public double getDocAmount();
}
