package it.evrinex.login.ui.utils

import android.app.Application
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import org.robolectric.RuntimeEnvironment
import com.google.android.material.textfield.TextInputLayout
import it.evrinex.login.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The registration and login field rules: password policy, e-mail, confirmations, privacy box (required fields: LoginJobsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FieldValidationTest {

    private val context = RuntimeEnvironment.getApplication().apply {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
    }
    private val layout = TextInputLayout(context)

    private fun field(text: String) = AppCompatEditText(context).apply { setText(text) }

    @Test
    fun passwordNeedsLowerUpperDigitEightCharactersAndNoSpace() {
        val validator = PasswordValidator()
        assertTrue(validator.validate("Abcdefg1"))
        assertTrue(validator.validate("Abcdef1!"))
        assertFalse(validator.validate("abcdefg1"))
        assertFalse(validator.validate("ABCDEFG1"))
        assertFalse(validator.validate("Abcdefgh"))
        assertFalse(validator.validate("Abcde1"))
        assertFalse(validator.validate("Abcd efg1"))
    }

    @Test
    fun passwordFieldShowsThePolicyMessage() {
        assertFalse(field("password").validateAlphanumeric(layout, "policy"))
        assertEquals("policy", layout.error)
        assertTrue(field("Password1").validateAlphanumeric(layout, "policy"))
        assertNull(layout.error)
    }

    @Test
    fun emailIsTrimmedAndNeedsAnAlphabeticExtension() {
        val email = field("  mario.rossi@example.com ")
        assertTrue(email.validateEmail(layout, "bad"))
        assertEquals("mario.rossi@example.com", email.text.toString())
        assertFalse(field("mario.rossi@example.c").validateEmail(layout, "bad"))
        assertEquals("bad", layout.error)
        assertFalse(field("mario.rossi@example.123").validateEmail(layout, "bad"))
        assertFalse(field("mario.rossi").validateEmail(layout, "bad"))
        assertFalse(field("").validateEmail(layout, "bad"))
        assertEquals(context.getString(R.string.login_error), layout.error)
    }

    @Test
    fun confirmationMustMatchExactlyAndNotBeEmpty() {
        assertTrue(field("Password1").validateEmailPswMatch("Password1", layout, "no match"))
        assertFalse(field("password1").validateEmailPswMatch("Password1", layout, "no match"))
        assertEquals("no match", layout.error)
        assertFalse(field("").validateEmailPswMatch("", layout, "no match"))
    }

    @Test
    fun privacyBoxMustBeTicked() {
        assertFalse(AppCompatCheckBox(context).validateCheckBox())
        assertTrue(AppCompatCheckBox(context).apply { isChecked = true }.validateCheckBox())
    }
}
