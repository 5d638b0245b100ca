/*
 * Checked exception for a bad return value, carrying either a fixed default message or one the
 * caller supplies.
 */
package com.nd.moyubox.utils.exception;

/**
 * 返回值异常
 */
public class ReturnValueException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReturnValueException(){
		super("ReturnValueException is error!");
	}
	
	public ReturnValueException(String msg){
		super(msg);
	}

	public static void main(String[] args) {

	}

}
