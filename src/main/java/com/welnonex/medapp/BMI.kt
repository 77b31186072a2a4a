/*
 * When the calculate button is pressed, this screen computes body mass index from a height in
 * centimetres and a weight in kilograms. It shows a weight-category message and a daily calorie
 * figure in two text views. A second button opens the Diets screen.
 */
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
            var height : Float
            var weight : Float
            var caloriesText = ""
            var bmiText = ""


            // Height is entered in centimetres and converted to metres, e.g. 170 becomes 1.7.
            // Empty or non-numeric text calculates nothing.
            height = (findViewById<EditText>(R.id.height).text.toString().toFloatOrNull() ?: return@setOnClickListener)/100
            weight =findViewById<EditText>(R.id.weight).text.toString().toFloatOrNull() ?: return@setOnClickListener

            // Kilograms over metres squared: 70 kg at 1.7 m gives 70 / 2.89, about 24.2.
            var bmi = weight / (height*height)
            // A zero height makes bmi infinite, which lands in the last branch; a NaN result
            // matches no branch and leaves both texts empty.
            if (bmi < 20.0){
                // round keeps a Float, so 24.2 is appended as 24.0.
                bmiText = "وزنك اقل من المعدل الطبيعي معدل كتلة الجسم لديك هو"+ round(bmi)
                caloriesText =  "انت تحتاج لاستهلاك "+weight*35 +"سعر غذائي لزيادة وزنك"
            }
            else if (bmi >= 20 && bmi <25){
                bmiText = "وزنك في  المعدل الطبيعي معدل كتلة الجسم لديك هو"+ round(bmi)
                // This band shows two figures: 30 per kilogram to keep the weight and 35 to gain.
                caloriesText =  "انت تحتاج لاستهلاك "+weight*30 +"سعر غذائي لثبات  وزنك"+"انت تحتاج لاستهلاك "+weight*35 +"سعر غذائي لزيادة  وزنك"
            }
            else if (bmi >= 25){
                bmiText = "وزنك اعلي من المعدل الطبيعي معدل كتلة الجسم لديك هو"+ round(bmi)
                caloriesText =  "انت تحتاج لاستهلاك "+weight*20 +"سعر غذائي لانقاص   وزنك"
            }



            findViewById<TextView>(R.id.BMI).text = bmiText
            findViewById<TextView>(R.id.RES).text = caloriesText

        }
        findViewById<Button>(R.id.calculate2).setOnClickListener{
            intent = Intent(applicationContext, Diets::class.java)
            startActivity(intent)
        }



    }
}
