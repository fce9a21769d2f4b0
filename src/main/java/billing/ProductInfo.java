/*
 * Copies a product and SKU from a builder, casting each, so a wrong type throws
 * ClassCastException.
 */
package billing;

public final class ProductInfo {
    public final ProductDetails product;
    public final String sku;

    public ProductInfo(ProductInfoBuilder builder) {
        this.product = (ProductDetails) builder.product;
        this.sku = (String) builder.sku;
    }
}
