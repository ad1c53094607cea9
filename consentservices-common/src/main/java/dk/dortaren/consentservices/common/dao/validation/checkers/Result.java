/*
 * The two outcomes a checker reports; callers switch on or compare against them.
 */
package dk.dortaren.consentservices.common.dao.validation.checkers;

public enum Result {
    SUCCESS,
    FAILURE
}
