package com.obdatix.point.vm

import app.http.error.ErrorObserver
import com.obdatix.ad.entity.SignBean
import p.r

/**
 * onNext leaves the SignBean response unused; nothing reads its result.
 */
class SignResultSubscriber : ErrorObserver<r<SignBean>>(){
    override fun onNext(t: r<SignBean>) {

    }
}
