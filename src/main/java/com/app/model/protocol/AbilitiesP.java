/*
 * Reply with dialog buttons, a secretly_see tip popup and grouped abilities, each a public field
 * with a getter. A field stays null when the reply lacks it.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.DialogButton;

import java.util.List;

public class AbilitiesP extends BaseProtocol {
    public List<DialogButton> dialog;

    public List<DialogButton> getDialog() {
        return dialog;
    }

    public com.app.model.protocol.bean.TipPopup secretly_see;

    public com.app.model.protocol.bean.TipPopup getSecretly_see() {
        return secretly_see;
    }

    public List<com.app.model.protocol.bean.GroupAbilitie> groups;

    public List<com.app.model.protocol.bean.GroupAbilitie> getGroups() {
        return groups;
    }
}
