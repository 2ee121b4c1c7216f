/*
 * Two lists of company entries, each with a name, backend account id and current-company flag;
 * entries in companyList also record whether the account has joined.
 */
package com.solrano.gxs.entity.set;

import java.util.List;

/**
 * 已加入 和 可申请加入公司公司列表
 */
public class JoinedAndCanJoinCompanyDto {


	public List<CompanyListBean> companyList;
	public List<PersonalListBean> personalList;

	public static class CompanyListBean {

		public String companyName;
		public int backendAccountId;
		public boolean currentCompany;
		public boolean joined;
	}

	public static class PersonalListBean {

		public boolean currentCompany;
		public String companyName;
		public int backendAccountId;
	}
}
