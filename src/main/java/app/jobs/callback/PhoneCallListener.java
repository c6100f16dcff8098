/*
 * Implemented by a Context to receive a non-null phone number to call; ContactPopup checks for
 * this interface before calling.
 */
package app.jobs.callback;

import org.jetbrains.annotations.NotNull;

public interface PhoneCallListener {
    void accessPhoneCall(@NotNull String phone);
}
