// Stand-in for Helpshift's Support: only its Delegate callback interface, as QuickGameSDK implements it.
package com.helpshift.support;

import com.helpshift.HelpshiftUser;
import com.helpshift.delegate.AuthenticationFailureReason;

import java.io.File;

public class Support {
    public interface Delegate {
        void sessionBegan();
        void sessionEnded();
        void newConversationStarted(String message);
        void userRepliedToConversation(String message);
        void userCompletedCustomerSatisfactionSurvey(int rating, String feedback);
        void displayAttachmentFile(File file);
        void didReceiveNotification(int count);
        void conversationEnded();
        void authenticationFailed(HelpshiftUser user, AuthenticationFailureReason reason);
    }
}
