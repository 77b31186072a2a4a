/*
 * Drives SignUp, Login and ForgetPassword through their views against the backend, and checks each
 * answer by its toast and by the screen it opens. Each test builds fresh emails from
 * System.nanoTime, so tests do not share users.
 */
package com.welnonex.medapp

import android.view.View
import android.widget.TextView
import com.welnonex.medapp.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Signing up, logging in and resetting a password against the backend. */
class AccountTest : AppTest() {
    @Test
    fun signUpStoresTheUserAndRefusesATakenEmail() {
        val signUp = open(SignUp::class.java)
        // Only the email is typed first, so the first click must stop at the name check.
        type(signUp, R.id.email, "new${System.nanoTime()}@mail.example")
        click(signUp, R.id.register)
        assertEquals("Name required", signUp.findViewById<TextView>(R.id.err).error)
        type(signUp, R.id.name, "Nadia")
        click(signUp, R.id.register)
        assertEquals("Password required", signUp.findViewById<TextView>(R.id.err).error)
        // peek finds no started intent, so neither rejected click opened Login.
        assertNull(started(signUp))

        type(signUp, R.id.pass, "pw1")
        click(signUp, R.id.register)
        assertEquals("User registered successfully", awaitToast())
        next(signUp, Login::class.java)

        // The fields still hold the same email, so this second registration gets the taken-email
        // answer. next above already consumed the Login intent, so started must now be null.
        click(signUp, R.id.register)
        assertEquals("Email already registered", awaitToast())
        assertNull(started(signUp))
    }

    @Test
    fun loginChecksThePassword() {
        val email = register("right")
        val login = open(Login::class.java)
        // The spaces stay around the email for both attempts, so the later success shows they are
        // trimmed before the check. The saved email is the trimmed one.
        type(login, R.id.emai, " $email ")
        type(login, R.id.pass, "wrong")
        click(login, R.id.login)
        assertEquals("Invalid email or password", awaitToast())
        assertNull(started(login))

        type(login, R.id.pass, "right")
        click(login, R.id.login)
        assertEquals("login sucessfull", awaitToast())
        next(login, profile::class.java)
        assertEquals(email, SharedPrefManager.getInstance(login).user.email)
    }

    @Test
    fun resetPasswordWithTheMailedCode() {
        val email = register("old")
        val main = open(MainActivity::class.java)
        click(main, R.id.login)
        val login = next(main, Login::class.java)
        click(login, R.id.button2)
        val forget = next(login, ForgetPassword::class.java)
        assertEquals(View.GONE, forget.findViewById<View>(R.id.Code).visibility)

        // The stand-in backend "mails" the code by printing it.
        val mail = ByteArrayOutputStream()
        val out = System.out
        // Swapping System.out captures what the backend prints during the request. The autoflush
        // PrintStream writes each line straight into mail, and finally restores the real stream
        // even when the assertion fails.
        System.setOut(PrintStream(mail, true))
        try {
            type(forget, R.id.email, email)
            click(forget, R.id.forget)
            assertEquals("Please check your Email and Insert Token", awaitToast())
        } finally {
            System.setOut(out)
        }
        val code = Regex("code is (\\d+)").find(mail.toString())!!.groupValues[1]
        assertEquals(View.VISIBLE, forget.findViewById<View>(R.id.reset).visibility)

        // A code with an x in front is wrong while the passwords match, so only the code check can
        // fail here.
        type(forget, R.id.Code, "x$code")
        type(forget, R.id.pass, "new")
        type(forget, R.id.cpass, "new")
        click(forget, R.id.reset)
        assertEquals("Invalid code", awaitToast())
        type(forget, R.id.Code, code)
        type(forget, R.id.cpass, "other")
        click(forget, R.id.reset)
        assertEquals("Passwords do not match", awaitToast())
        assertNull(started(forget))

        type(forget, R.id.cpass, "new")
        click(forget, R.id.reset)
        assertEquals("password changed successfully", awaitToast())
        // Logging in with the new password shows that the reset reached the backend.
        logIn(next(forget, Login::class.java), email, "new")
    }
}
