/*
 * Serves as a common base type. Its nested Success class carries a success flag and a detail
 * message, both fixed at construction, so a false flag marks a failure.
 */
package it.dorviza.network.responses;

/**
 * A generic service response.
 */

public class ServiceResponse {

    public static class Success extends ServiceResponse {
        private final boolean success;
        private final String detail;

        public Success(boolean success, String detail) {
            this.success = success;
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }

        public final boolean isSuccess() {
            return success;
        }
    }
}
