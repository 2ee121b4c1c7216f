/*
 * Endpoint interface that HttpFactory turns into a proxy; checkAppVersion is annotated as a GET on
 * upload/checkAppVersion with a versionUid query.
 */
package com.solrano.gxs.http;

import com.solrano.gxs.http.annotation.GET;
import com.solrano.gxs.http.annotation.Query;
import com.solrano.gxs.http.util.ResponseBody;

public interface HttpApi {

	/**
	 * 检查应用版本
	 *
	 * @param versionUid 	应用识别码
	 */
	@GET("upload/checkAppVersion")
	ResponseBody checkAppVersion(
			@Query(value = "versionUid") String versionUid
	);

}
