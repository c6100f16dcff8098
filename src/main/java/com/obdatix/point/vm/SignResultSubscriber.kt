/*
 * Receives the Response<SignBean> from a reported ad watch and ignores every successful value.
 */
package com.obdatix.point.vm

import app.http.error.ErrorObserver
import com.obdatix.ad.entity.SignBean
import retrofit2.Response

class SignResultSubscriber : ErrorObserver<Response<SignBean>>(){
    override fun onNext(t: Response<SignBean>) {

    }
}
