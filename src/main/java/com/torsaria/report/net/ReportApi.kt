/*
 * Retrofit service for the single stats call: a suspending POST of a raw body to /api/stat that is
 * answered as a ReportResultBean.
 */
package com.torsaria.report.net

import com.torsaria.report.bean.ReportResultBean
import com.torsaria.support.net.ApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface ReportApi {

    @POST("/api/stat")
    @Headers("domain:stat")
    suspend fun postStat(@Body statData: RequestBody): ApiResponse<ReportResultBean>

}
