/*
 * Reply with nothing beyond BaseProtocol's error and reason.
 */
package com.app.model.protocol;

public class ClientThemesP extends BaseProtocol {
}
