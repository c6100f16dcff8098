/*
 * Holds a deprecated string constant, encryptedKey, declared in a nested interface so it is
 * implicitly public, static and final.
 */
package quicklogin;

public class QuickLoginKeys {
    public interface EncryptedKeyHolder {
        @Deprecated
        String encryptedKey = "9O9Yse3QxDC3HDApQ5xmITrtOuEz8z5meX5pbf/Px1ealY7PpJFds+afo4EuI3jc9G1mcqCjRrwe6XpmeH6v76rAgaIQV3DBf9IGO8VN4pCCmnEVANbGE1819Drpc8WSLoi270fKS1tEpJWt/S9hqCtA8rHNlN2w8UFb5lApxWrjsJ/xjrUNf7Gi3PuhQ6VCMWx/GSZ2pH2w5dejb9qSNANjjPyX1ZE6EgPyeP/ZR7F5bMkjJuPPKLmohvAvGGOGIu2YRsJoKSqvS+Gy/BwZ0gW/424122nGvgQZnvGoo1KRmHfVplEDTQ==";
    }
}
