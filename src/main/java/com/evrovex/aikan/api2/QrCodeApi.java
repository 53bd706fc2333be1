/*
 * QR code fetch from ApiFactory.getQrCodeApi, sent as an empty-body POST.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.QRCodeEntity;

import retrofit2.http.POST;

import rx.Observable;

public interface QrCodeApi {

    @POST("adQCShow.do")
    Observable<QRCodeEntity> getQrCode();

}
