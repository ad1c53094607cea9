/*
 * Outcome of one checker call: a Result plus an optional error message, which stays null when the
 * single-argument constructor is used.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

public class ValidationResult {
    private Result result;

    private String errorMessage;

    public ValidationResult(Result result) {
        this.result = result;
    }

    public ValidationResult(Result result, String errorMessage) {
        this.result = result;
        this.errorMessage = errorMessage;
    }

    public Result getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
