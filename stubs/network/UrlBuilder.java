/*
 * Stand-in: the real class decodes the server addresses that MainScreen keeps hidden in its
 * assets. By the project owner's rule nothing hidden is decoded here, so it never yields an
 * address, and the promo fetch fails into its own catch, keeping the default promo.
 */
package network;

public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String build(String key, String text) {
        throw new UnsupportedOperationException("hidden server addresses are not decoded");
    }
}
