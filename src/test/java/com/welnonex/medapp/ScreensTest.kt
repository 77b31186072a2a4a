/*
 * Checks the screens that work without a backend reply. These are the welcome buttons, the
 * shortcut taken when a login is already saved, login validation and the password toggle, every
 * profile button launching its screen, the BMI calculator and diet plans, and the About banner.
 * Each test opens an activity with open() or home(), taps views, then checks either the text shown
 * or the activity that the tap started, through next().
 */
package com.welnonex.medapp

import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The screens that need no backend answer. */
class ScreensTest : AppTest() {
    @Test
    fun welcomeOpensLoginAndSignUp() {
        // Both buttons are pressed on the same welcome screen, and next checks each started screen
        // in turn.
        val main = open(MainActivity::class.java)
        click(main, R.id.login)
        next(main, Login::class.java)
        click(main, R.id.register)
        next(main, SignUp::class.java)
    }

    @Test
    fun aSavedLoginOpensTheProfileAtOnce() {
        // A user saved before MainActivity starts makes it go straight to the profile hub.
        SharedPrefManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).saveUser("7", "Sam", "sam@mail.example")
        next(open(MainActivity::class.java), profile::class.java)
    }

    @Test
    fun loginRefusesEmptyFieldsAndShowsThePassword() {
        val login = open(Login::class.java)
        // Validation messages are set as the error of this one TextView, not on the input fields.
        val err = login.findViewById<TextView>(R.id.err)
        click(login, R.id.login)
        assertEquals("Email required", err.error)
        // An email of spaces only counts as missing.
        type(login, R.id.emai, "   ")
        click(login, R.id.login)
        assertEquals("Email required", err.error)
        type(login, R.id.emai, "a@mail.example")
        click(login, R.id.login)
        assertEquals("Password required", err.error)

        val pass = login.findViewById<EditText>(R.id.pass)
        assertTrue(pass.transformationMethod is PasswordTransformationMethod)
        // The toggle shows the password in plain text and relabels itself "Hide"; a second press
        // masks it again.
        click(login, R.id.showpassword)
        assertEquals("Hide", login.findViewById<TextView>(R.id.showpassword).text)
        assertTrue(pass.transformationMethod !is PasswordTransformationMethod)
        click(login, R.id.showpassword)
        assertTrue(pass.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun profileOpensEveryScreen() {
        val hub = home()
        val screens = mapOf(R.id.file to File::class.java, R.id.clinics to Clinics::class.java,
            R.id.specdr to Specialization_DR::class.java, R.id.hospitals to Hospitals::class.java,
            R.id.spechos to Specialization_Hos::class.java, R.id.nurse to Nurse::class.java, R.id.pharmacy to Pharmacy::class.java,
            R.id.lab to MedicalLab::class.java, R.id.xray to XRay::class.java, R.id.bloodbank to BloodBank::class.java,
            R.id.reservations to allreservations::class.java, R.id.articles to showarticles::class.java,
            R.id.videos to showvideos::class.java, R.id.bmi to BMI::class.java, R.id.about to About::class.java)
        for ((button, screen) in screens) {
            click(hub, button)
            next(hub, screen)
            // Drops any other intent the press queued, so the next button's check sees only its
            // own screen.
            shadowOf(hub).clearNextStartedActivities()
        }
    }

    @Test
    fun bmiGivesTheBandAndCalories() {
        val bmi = open(BMI::class.java)
        type(bmi, R.id.height, "170")
        type(bmi, R.id.weight, "50")
        click(bmi, R.id.calculate)
        // The expected values match 50 / 1.7² ≈ 17.3 and, below, 80 / 1.7² ≈ 27.7, each rounded to
        // a whole number.
        assertEquals("وزنك اقل من المعدل الطبيعي معدل كتلة الجسم لديك هو17.0", bmi.findViewById<TextView>(R.id.BMI).text)
        assertEquals("انت تحتاج لاستهلاك 1750.0سعر غذائي لزيادة وزنك", bmi.findViewById<TextView>(R.id.RES).text)
        type(bmi, R.id.weight, "80")
        click(bmi, R.id.calculate)
        assertEquals("وزنك اعلي من المعدل الطبيعي معدل كتلة الجسم لديك هو28.0", bmi.findViewById<TextView>(R.id.BMI).text)
        assertEquals("انت تحتاج لاستهلاك 1600.0سعر غذائي لانقاص   وزنك", bmi.findViewById<TextView>(R.id.RES).text)
        // With the height cleared, calculating leaves the previous result in place instead of
        // failing or blanking it.
        type(bmi, R.id.height, "")
        click(bmi, R.id.calculate)
        assertEquals("انت تحتاج لاستهلاك 1600.0سعر غذائي لانقاص   وزنك", bmi.findViewById<TextView>(R.id.RES).text)
        click(bmi, R.id.calculate2)
        next(bmi, Diets::class.java)
    }

    @Test
    fun dietsOpenAPlan() {
        val diets = open(Diets::class.java)
        val list = diets.findViewById<ListView>(R.id.diets)
        assertEquals(4, list.adapter.count)
        val row = list.adapter.getView(1, null, list)
        assertEquals("1800 سعر", row.findViewById<TextView>(R.id.name).text)
        list.performItemClick(row, 1, 1)
        val diet = next(diets, Diet::class.java)
        assertEquals("1800 سعر", diet.findViewById<TextView>(R.id.optionDiet).text)
        // The Diet screen receives the description at the tapped position, index 1.
        assertEquals(diets.description[1], diet.findViewById<EditText>(R.id.descriptionDiet).text.toString())
        // The image is checked by its resource id, through Robolectric's shadow of the drawable.
        assertEquals(R.drawable.dash_diet, shadowOf(diet.findViewById<android.widget.ImageView>(R.id.imgDiet).drawable).createdFromResId)
    }

    @Test
    fun aboutShowsItsBanner() {
        // Only checks that the layout holds an AdView.
        assertNotNull(open(About::class.java).findViewById<AdView>(R.id.adView))
    }
}
