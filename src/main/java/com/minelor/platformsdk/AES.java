/*
 * Refuses to decrypt the encrypted key file: decryptHeaderData always throws
 * GeneralSecurityException, whatever the data, so a caller must catch it and read the keys as
 * plain JSON instead.
 */
package com.minelor.platformsdk;

import java.security.GeneralSecurityException;

/**
 * Would decrypt keys.txt, the encrypted form of the key file. Encrypted keys are not read by
 * this build: a game ships its keys as plain assets/keys.json.
 */
public class AES
{
    public byte[] decryptHeaderData(byte[] data) throws GeneralSecurityException
    {
        throw new GeneralSecurityException("encrypted keys (keys.txt) are not read; ship assets/keys.json");
    }
}
