/*
 * Retrofit interface declaring the app's server calls, which are made on the object returned by
 * RetrofitClient.getInstance(), as Login and MedicalLab do. Every call is a POST. Calls that send
 * values use form-encoded fields, except reserve, which is multipart and sends a part map, query
 * parameters and an Authorization header. Calls that send nothing post with no body. Responses are
 * parsed into model types such as log, ClinicsModel and HospitalsModel, and a returned Call does
 * nothing until it is enqueued or executed.
 */
package com.welnonex.medapp

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

interface MedService {
    /**
     * Login reads the result string of the returned log to decide whether the login succeeded.
     */
    @FormUrlEncoded
    @POST("/userlogin")
    fun userLogin(
        @Field("email") email: String?,
        @Field("password") password: String?
    ): Call<log>

    /**
     * Both the Call and its body type are nullable here, so callers must null-check before
     * enqueueing.
     */
    @FormUrlEncoded
    @POST("/register")
    fun createUser(
        @Field("email") email: String?,
        @Field("name") name: String?,
        @Field("password") password: String?
    ): Call<Sign?>?


    @FormUrlEncoded
    @POST("/forget-password")
    fun forgetpass(
        @Field("email") email: String?
    ): Call<log>
    /**
     * Sends the emailed code together with the new password twice, as separate pass and cpass
     * fields.
     */
    @FormUrlEncoded
    @POST("/reset-password")
    fun resetpass(
        @Field("email") email: String?,
        @Field("code") code: String?,
        @Field("pass") pass: String?,
        @Field("cpass") cpass: String?
    ): Call<log>

    @FormUrlEncoded
    @POST("/createfile")
    fun createfile(
        @Field("uid") uid: String?,
        @Field("name") name: String?,
        @Field("birthdate") birthdate: String?, @Field("natid") natid: String?,
        @Field("gender") gender: String?,
        @Field("blood") blood: String?,
        @Field("address") address: String?,
        @Field("mobile") mobile: String?,
        @Field("notice") notice: String?
    ): Call<log>

    /**
     * Same fields as createfile plus relative, but no natid; the Call here is nullable.
     */
    @FormUrlEncoded
    @POST("/createrelative")
    fun createrelative(
        @Field("uid") uid: String?,
        @Field("relative") relative: String?,
        @Field("name") name: String?,
        @Field("birthdate") birthdate: String?,
        @Field("gender") gender: String?,
        @Field("blood") blood: String?,
        @Field("address") address: String?,
        @Field("mobile") mobile: String?,
        @Field("notice") notice: String?
    ): Call<log?>?

    @FormUrlEncoded
    @POST("/uploadspec")
    fun uploadspec(
        @Field("spec") spec: String?
    ): Call<log?>?

    @FormUrlEncoded
    @POST("/getdoctor")
    fun getdoctor(
        @Field("drid") drid: String?
    ): Call<MutableList<ClinicsModel>?>?

    @FormUrlEncoded
    @POST("/gethospital")
    fun getonehospital(
        @Field("drid") id: String?
    ): Call<List<HospitalsModel?>?>?

    @FormUrlEncoded
    @POST("/gethosspec")
    fun gethosspec(
        @Field("spec") spec: String?
    ): Call<List<HospitalsModel>>

    /**
     * This lookup names its key field id, while the doctor, nurse, hospital and pharmacy lookups
     * post drid.
     */
    @FormUrlEncoded
    @POST("/getarticle")
    fun getarticle(
        @Field("id") id: String?
    ): Call<MutableList<articlemodel?>?>?

    @FormUrlEncoded
    @POST("/getnurse")
    fun getonenurse(
        @Field("drid") drid: String?
    ): Call<MutableList<NurseModel?>?>?

    @FormUrlEncoded
    @POST("/getservices")
    fun getservices(
        @Field("type") type: String?, @Field("did") did: String?
    ): Call<MutableList<services?>?>?

    @FormUrlEncoded
    @POST("/getonepharmacy")
    fun getonepharmacy(
        @Field("drid") id: String?
    ): Call<List<pharmacymodel?>?>?

    @FormUrlEncoded
    @POST("/getreserve")
    fun getreserve(
        @Field("id") id: String?
    ): Call<List<reservationmodel>>

    ///// صور ومستندات /////
    @Multipart
    @POST("/reserve")
    fun reserve(
        @Header("Authorization") authorization: String?,
        @PartMap map:Map<String,@JvmSuppressWildcards RequestBody>,
        @Query("uid") uid: String?,
        @Query("drname") doctorname: String?,
        @Query("did") did: String?,
        @Query("date") date: String?,
        @Query("reservetype") reservetype: String?,
        @Query("reservetype2") reservetype2: String?
    ): Call<log?>?
    @FormUrlEncoded
    @POST("/reservewithoutimg")
    fun reservewithoutimg(
        @Field("uid") uid: Int,
        @Field("drname") doctorname: String?,
        @Field("did") did: Int,
        @Field("date") date: String?,
        @Field("reservetype") reservetype: String?,
        @Field("reservetype2") reservetype2  : String?,

    ): Call<log?>?

    @POST("/getspec")
    fun getspec(): Call<List<spec>>

    /**
     * getclinics, getdoctorspec and getlab all return ClinicsModel, so clinics, doctors and labs
     * share one shape.
     */
    @POST("/getclinics")
    fun getclinics(): Call<List<ClinicsModel>>

    @POST("/getpharmacies")
    fun getpharmacies(): Call<List<pharmacymodel>>

    /**
     * Unfiltered list; gethosspec returns the same model filtered by a spec field.
     */
    @POST("/gethospitals")
    fun gethospitals(): Call<List<HospitalsModel>>

    @POST("/getnurses")
    fun getnurse(): Call<List<NurseModel>>

    /**
     * Declared as ArrayList rather than List, so callers get a mutable list type directly.
     */
    @POST("/getarticles")
    fun getarticles(): Call<ArrayList<articlemodel>>

    /**
     * Both the Call and the list are nullable, and so are the items, so callers check at each
     * level.
     */
    @POST("/getvideos")
    fun getvideos(): Call<MutableList<VideoModel?>?>?

    @POST("/getloc")
    fun getloc(): Call<MutableList<loc?>?>?

    @FormUrlEncoded
    @POST("/getdoctorspec")
    fun getdoctorspec(
        @Field("spec") spec: String?
    ): Call<List<ClinicsModel>>

    /**
     * MedicalLab calls this with spec "Medical Lab" and filters the results by drname.
     */
    @FormUrlEncoded
    @POST("/getlab")
    fun getlab(
        @Field("spec") spec: String?
    ): Call<List<ClinicsModel>>

    /**
     * Sends no fields, unlike getreserve, which posts an id.
     */
    @POST("/getallreservations")
    fun getallreservations(
    ): Call<MutableList<reservationmodel?>?>?

}
