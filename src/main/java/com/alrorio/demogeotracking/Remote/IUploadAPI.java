/*
 * Declares two Retrofit multipart POST calls to one absolute address: one sends a single file part
 * and the other sends a list of parts.
 */
package com.alrorio.demogeotracking.Remote;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IUploadAPI  {
    @Multipart
    @POST("https://uploads.example/api/upload.php")
    Call<String> uploadFile(@Part MultipartBody.Part file);

    /**
     * Sends every part in the list within a single request, so an empty list makes a request that
     * has no file parts.
     */
    @Multipart
    @POST("https://uploads.example/api/upload.php")
    Call<String> uploadImages(@Part List<MultipartBody.Part> files);
}
