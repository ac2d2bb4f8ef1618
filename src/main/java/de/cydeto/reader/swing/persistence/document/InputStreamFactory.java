/*
 * Turns a URL's content into a decrypted stream. Each call to getInputStream builds a
 * DES/CBC/PKCS5Padding cipher from a fixed initialisation vector and a key read by getKey from a
 * JCEKS keystore held in the class as Base64 text. It then wraps the URL's stream in a
 * CipherInputStream, so bytes are decrypted only as the caller reads them.
 */
package de.cydeto.reader.swing.persistence.document;

import de.cydeto.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.Key;
import java.security.KeyStore;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;

public class InputStreamFactory {

    /**
     * Holds the keystore password (VS), the key password (VK) and the key alias (VU). The
     * constructor turns each lowercase "o" into "O" before storing, so "foo" would be kept as
     * "fOO".
     */
    enum Value {
            VS("poy<y<=09poo^1asd0#*Aos"),
            VK("=09po4^123uoz0#*ASs23ou"),
            VU("cydeto-unit"),;

            private String strValue;

            Value (String _str) {
                strValue = _str.replaceAll("o", "O");
            }

            String getStringValue() {
                return strValue;
            }

    char [] asCharArray() {
        return strValue.toCharArray();
    }
        }

    private String strStore = "zs7OzgAAAAIAAAABAAAAAwAOd2FsZGZ1Y2hzLXVuaXQAAAEdhv4MCKztAAVzcgAzY29tLnN1bi5jcnlwdG8ucHJvdmlkZXIuU2VhbGVkT2JqZWN0Rm9yS2V5UHJvdGVjdG9yzVfKWecwu1MCAAB4cgAZamF2YXguY3J5cHRvLlNlYWxlZE9iamVjdD42PabDt1RwAgAEWwANZW5jb2RlZFBhcmFtc3QAAltCWwAQZW5jcnlwdGVkQ29udGVudHEAfgACTAAJcGFyYW1zQWxndAASTGphdmEvbGFuZy9TdHJpbmc7TAAHc2VhbEFsZ3EAfgADeHB1cgACW0Ks8xf4BghU4AIAAHhwAAAADzANBAgUIDXt3IT5rwIBFHVxAH4ABQAAAQi3iiZKMIHGFmrEWcDT425e2X6Dmuggui6HH+UfYe8lnh2z8UwSNxYVtsTftytO9ovR/dtIhspO30qXxrp4oGOPsY3cb7F1sRwHMCodelXueR3W4N/Hy3nzeuybVXBbfXj62svfOT9x/dcHuquV3qERPgTG+7cmw/2159FuvnFxqP2bjlDCjDMWtdJqV0C0Pu0RcQMPgfGPS/LbG3QBT+Co9WEoDQ8JnQTQTUJyzEcm0akQIrV3BR1MFtF8sxTs7cwEUe3BIsLIkcl+AnNwh8qbCV3YJ6/tu3RlFOhhnGghSWsTaptIbkBuyJAZb7dWsgEJd3B+uCFBeJWgtK7WK0DzUmtEuS9eMVV0ABZQQkVXaXRoTUQ1QW5kVHJpcGxlREVTdAAWUEJFV2l0aE1ENUFuZFRyaXBsZURFU3Pcyeahkmqh3ZY+N4v11j0XhoFm";
    /**
     * DES uses 8-byte blocks, so CBC needs an IV of exactly eight bytes, and every stream uses
     * this same one.
     */
    byte[] aByteInitialisationVector = new byte[] {125, 33, -16, -100, 7, 114, 47, 86};
    private Cipher cipherDecrypt;

    /**
     * Any failure in cipher setup, key loading or opening the URL comes back as an IOException
     * naming the URL.
     */
    public InputStream getInputStream (URL _url) throws IOException {
        AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(aByteInitialisationVector);
        try {
            cipherDecrypt = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipherDecrypt.init(Cipher.DECRYPT_MODE, getKey(), algorithmParameterSpec);
            InputStream inputStream = new CipherInputStream(_url.openStream(), cipherDecrypt);
            return inputStream;
        } catch (Exception _e) {
            throw new IOException("Can not open InputStream for URL[" + _url + "]", _e);
        }
    }

    /**
     * Decodes and loads the whole keystore again on every call, then fetches the key stored under
     * the VU alias.
     */
    protected Key getKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("JCEKS");

        InputStream inputStream = new ByteArrayInputStream(Base64.decode((strStore)));
        keyStore.load(inputStream, Value.VS.asCharArray());

        inputStream.close();

        return keyStore.getKey(Value.VU.getStringValue(), Value.VK.asCharArray());
    }

}
