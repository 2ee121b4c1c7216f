/*
 * Pairs one company's name with its backend account id.
 */
package com.solrano.gxs.entity.set;

public class CanJoinCompanyListDto {

	public int backendAccountId;
	public String companyName;
}
