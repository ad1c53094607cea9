// Stand-in for the SOSI library (seal): holds the system's key and certificate.
package dk.sosi.seal.vault;

public interface CredentialVault {

    CredentialPair getSystemCredentialPair();
}
