// Stand-in for the SOSI library (seal): the authentication level of an ID card.
package dk.sosi.seal.model;

public enum AuthenticationLevel {
    VOCES_TRUSTED_SYSTEM(3);

    private final int level;

    AuthenticationLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
