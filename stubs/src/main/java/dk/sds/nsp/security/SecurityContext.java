// Stand-in for the platform's (NSP) security service: what the token of a call says about it.
package dk.sds.nsp.security;

import java.util.Optional;

public class SecurityContext {

    private final Ticket ticket;
    private final User actingUser;
    private final User principalUser;
    private final Organisation organisation;
    private final Message message;

    public SecurityContext(Ticket ticket, User actingUser, User principalUser, Organisation organisation, Message message) {
        this.ticket = ticket;
        this.actingUser = actingUser;
        this.principalUser = principalUser;
        this.organisation = organisation;
        this.message = message;
    }

    public Optional<Ticket> getTicket() {
        return Optional.ofNullable(ticket);
    }

    public Optional<User> getActingUser() {
        return Optional.ofNullable(actingUser);
    }

    public Optional<User> getPrincipalUser() {
        return Optional.ofNullable(principalUser);
    }

    public Optional<Organisation> getOrganisation() {
        return Optional.ofNullable(organisation);
    }

    public Optional<Message> getMessage() {
        return Optional.ofNullable(message);
    }

    public static class Ticket {
        private final boolean valid;
        private final String audience;

        public Ticket(boolean valid, String audience) {
            this.valid = valid;
            this.audience = audience;
        }

        public boolean isValid() {
            return valid;
        }

        public Optional<String> getAudience() {
            return Optional.ofNullable(audience);
        }
    }

    public static class User {
        public enum UserType {
            Citizen, HealthcareProfessional, System
        }

        private final String identifier;
        private final UserType userType;

        public User(String identifier, UserType userType) {
            this.identifier = identifier;
            this.userType = userType;
        }

        public String getIdentifier() {
            return identifier;
        }

        public UserType getUserType() {
            return userType;
        }
    }

    public static class Organisation {
        private final String identifier;

        public Organisation(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }
    }

    public static class Message {
        private final String identifier;
        private final String conversationIdentifier;

        public Message(String identifier, String conversationIdentifier) {
            this.identifier = identifier;
            this.conversationIdentifier = conversationIdentifier;
        }

        public Optional<String> getIdentifier() {
            return Optional.ofNullable(identifier);
        }

        public Optional<String> getConversationIdentifier() {
            return Optional.ofNullable(conversationIdentifier);
        }
    }
}
