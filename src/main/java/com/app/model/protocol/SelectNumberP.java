/*
 * A response type that adds no fields to what BaseProtocol carries.
 */
package com.app.model.protocol;

public class SelectNumberP extends BaseProtocol {
}
