package com.welnonex.medapp

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.round

class BMI : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bmi)
        findViewById<Button>(R.id.calculate).setOnClickListener {
            var Height : Float
            var weight : Float
            var RES = ""
            var RESBMI = ""


            // Height is entered in centimetres and converted to metres, e.g. 170 becomes 1.7.
            // Empty or non-numeric text calculates nothing.
            Height = (findViewById<EditText>(R.id.height).text.toString().toFloatOrNull() ?: return@setOnClickListener)/100
            weight =findViewById<EditText>(R.id.weight).text.toString().toFloatOrNull() ?: return@setOnClickListener

            // Example: 70 / (1.7 * 1.7) is about 24.2, which falls in the 20 to 25 band.
            var BMI = weight / (Height*Height)
            // Bands are below 20, 20 up to but not 25, and 25 or more. A height of zero with a
            // non-zero weight gives Infinity and lands in the last band. Zero height and zero
            // weight give NaN, which matches none, so both texts end up empty.
            if (BMI < 20.0){
                RESBMI = "وزنك اقل من المعدل الطبيعي معدل كتلة الجسم لديك هو"+ round(BMI)
                // Calories are weight times a per-kilo factor of 35, 30 or 20, e.g. 70 kg times 35
                // gives 2450.0.
                RES =  "انت تحتاج لاستهلاك "+weight*35 +"سعر غذائي لزيادة وزنك"
            }
            else if (BMI >= 20 && BMI <25){
                RESBMI = "وزنك في  المعدل الطبيعي معدل كتلة الجسم لديك هو"+ round(BMI)
                RES =  "انت تحتاج لاستهلاك "+weight*30 +"سعر غذائي لثبات  وزنك"+"انت تحتاج لاستهلاك "+weight*35 +"سعر غذائي لزيادة  وزنك"
            }
            else if (BMI >= 25){
                RESBMI = "وزنك اعلي من المعدل الطبيعي معدل كتلة الجسم لديك هو"+ round(BMI)
                RES =  "انت تحتاج لاستهلاك "+weight*20 +"سعر غذائي لانقاص   وزنك"
            }



            findViewById<TextView>(R.id.BMI).text = RESBMI
            findViewById<TextView>(R.id.RES).text = RES

        }
        findViewById<Button>(R.id.calculate2).setOnClickListener{
            intent = Intent(applicationContext, Diets::class.java)
            startActivity(intent)
        }



    }
}
