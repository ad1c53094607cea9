// Stand-in for the maker's HSUID library: the user of an HsuidHeader, told apart by its user type and
// refused when it lacks what that type needs.
package dk.dortaren.hsuid.hsuidattributes;

import dk.dortaren.hsuid.Attribute;

import java.util.List;

public class ValidatedHsuidAttributes {

    public static final String USER_TYPE = "UserType";
    public static final String ACTING_USER_CPR = "ActingUserCivilRegistrationNumber";
    public static final String CITIZEN = "Citizen";
    public static final String HEALTHCARE_PROFESSIONAL = "HealthcareProfessional";
    public static final String UNAUTHORIZED_PROFESSIONAL = "UnauthorizedProfessional";

    private final String userType;
    private final UserAttributes userAttributes;

    private ValidatedHsuidAttributes(String userType, UserAttributes userAttributes) {
        this.userType = userType;
        this.userAttributes = userAttributes;
    }

    public static ValidatedHsuidAttributes newInstance(List<Attribute> attributes) {
        String userType = find(attributes, USER_TYPE);
        String actingUserCpr = find(attributes, ACTING_USER_CPR);
        if (UNAUTHORIZED_PROFESSIONAL.equals(userType)) {
            return new ValidatedHsuidAttributes(userType, null);
        }
        if (!CITIZEN.equals(userType) && !HEALTHCARE_PROFESSIONAL.equals(userType)) {
            throw new IllegalArgumentException("HsuidHeader has no known " + USER_TYPE + ": " + userType);
        }
        if (actingUserCpr == null || actingUserCpr.isEmpty()) {
            throw new IllegalArgumentException("HsuidHeader of a " + userType + " lacks " + ACTING_USER_CPR);
        }
        return new ValidatedHsuidAttributes(userType, new UserAttributes(actingUserCpr));
    }

    private static String find(List<Attribute> attributes, String name) {
        for (Attribute attribute : attributes) {
            if (name.equals(attribute.getName())) {
                return attribute.getValue();
            }
        }
        return null;
    }

    public boolean isCitizen() {
        return CITIZEN.equals(userType);
    }

    public boolean isHealthCareProfessional() {
        return HEALTHCARE_PROFESSIONAL.equals(userType);
    }

    public boolean isUnauthorizedProfessionl() {
        return UNAUTHORIZED_PROFESSIONAL.equals(userType);
    }

    public UserAttributes getValidatedCitizenHsuidAttributes() {
        return isCitizen() ? userAttributes : null;
    }

    public UserAttributes getValidatedHealthcareProfessionalHsuidAttributes() {
        return isHealthCareProfessional() ? userAttributes : null;
    }

    public static class UserAttributes {
        private final String actingUserCivilRegistrationNumber;

        UserAttributes(String actingUserCivilRegistrationNumber) {
            this.actingUserCivilRegistrationNumber = actingUserCivilRegistrationNumber;
        }

        public String getActingUserCivilRegistrationNumber() {
            return actingUserCivilRegistrationNumber;
        }
    }
}
