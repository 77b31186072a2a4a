package com.welnonex.medapp

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class Diet : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diet)
        // The starting intent must carry extras, or this throws. A missing "img" key reads as 0.
        val packs: Int = intent.extras!!.getInt("img")
        // A missing "name" or "description" gives null, which leaves the view empty.
        val optionss : String? = intent.extras!!.getString("name")
        val descriptionn:String? =  intent.extras!!.getString("description")
        findViewById<ImageView>(R.id.imgDiet).setImageResource(packs)
        findViewById<TextView>(R.id.optionDiet).text = optionss
        findViewById<EditText>(R.id.descriptionDiet).setText(descriptionn)
    }
}
