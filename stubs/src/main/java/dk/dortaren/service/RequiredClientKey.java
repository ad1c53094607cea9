// Stand-in for the maker's client library: the settings a client must be given.
package dk.dortaren.service;

public enum RequiredClientKey {
    STS_KEYSTORE, STS_KEYSTORE_PW, IDCARD_CAREPROVIDER_ID, IDCARD_CAREPROVIDER_NAME
}
