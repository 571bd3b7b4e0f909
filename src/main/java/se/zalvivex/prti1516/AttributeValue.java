package se.zalvivex.prti1516;

/**
 * An attribute of an object instance with the value to be sent for it.
 */
class AttributeValue {

  final AttributeDefinition attribute;
  /**
   * Held by reference, so changing the array later changes this value.
   */
  final byte[] value;

  AttributeValue(AttributeDefinition attribute, byte[] value) {
    this.attribute = attribute;
    this.value = value;
  }
}
