/*
 * Registers a route table with the Router library that maps string names to screen classes,
 * activities and fragments alike, so other code can open a screen by name without importing its
 * class. addActivityLoationTag only hands Router a handler whose onBuildRouteTable fills the map
 * it is given. The class keeps no state of its own.
 */
package com.evsabex.meetanswer.utils;

import com.chenenyu.router.Router;
import com.evsabex.meetanswer.MainActivity;
import com.evsabex.meetanswer.app.auth.SignUpAuthActivity;
import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;
import com.evsabex.meetanswer.app.invite.InviteDetailActivity;
import com.evsabex.meetanswer.app.invite.InviteIndexFragment;
import com.evsabex.meetanswer.app.invite.InviteNewFragment;
import com.evsabex.meetanswer.app.invite.QuestionProgressActivity;
import com.evsabex.meetanswer.app.invite.RewardConversationActivity;
import com.evsabex.meetanswer.app.invite.SalesUserListActivity;
import com.evsabex.meetanswer.app.invite.ShareAnswerImageActivity;
import com.evsabex.meetanswer.app.invite.ansRewardIncomes.AnsRewardIncomeActivity;
import com.evsabex.meetanswer.app.keyword.KeywordAddActivity;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keywordNew.KeywordAddNewActivity;
import com.evsabex.meetanswer.app.login.ForgetPasswordActivity;
import com.evsabex.meetanswer.app.login.GuideActivity;
import com.evsabex.meetanswer.app.login.LoginActivity;
import com.evsabex.meetanswer.app.login.RegisterActivity;
import com.evsabex.meetanswer.app.mall.MallFragment;
import com.evsabex.meetanswer.app.mall.channel.ChannelActivity;
import com.evsabex.meetanswer.app.my.AboutUsActivity;
import com.evsabex.meetanswer.app.my.MyAnswerActivity;
import com.evsabex.meetanswer.app.my.MyBuyAnswerActivity;
import com.evsabex.meetanswer.app.my.MyFollowActivity;
import com.evsabex.meetanswer.app.my.MyFragment;
import com.evsabex.meetanswer.app.my.MyQuestionActivity;
import com.evsabex.meetanswer.app.my.RuleActivity;
import com.evsabex.meetanswer.app.my.RuleDetailActivity;
import com.evsabex.meetanswer.app.my.SettingAccountSafeActivity;
import com.evsabex.meetanswer.app.my.SettingActivity;
import com.evsabex.meetanswer.app.my.SettingPushActivity;
import com.evsabex.meetanswer.app.my.UpdateMineInfoActivity;
import com.evsabex.meetanswer.app.my.UpdateMineMemoActivity;
import com.evsabex.meetanswer.app.my.UpdateMineNickNameActivity;
import com.evsabex.meetanswer.app.my.UpdateMobileActivity;
import com.evsabex.meetanswer.app.my.UpdateMobileSecondActivity;
import com.evsabex.meetanswer.app.my.UpdatePasswordActivity;
import com.evsabex.meetanswer.app.my.card.ShareImageActivity;
import com.evsabex.meetanswer.app.my.card.ShareMyCardActivity;
import com.evsabex.meetanswer.app.my.collect.MyCollectAnswerActivity;
import com.evsabex.meetanswer.app.my.coupon.CouponActivity;
import com.evsabex.meetanswer.app.my.draft.MyDraftActivity;
import com.evsabex.meetanswer.app.my.feedback.FeedBackListActivity;
import com.evsabex.meetanswer.app.my.feedback.FeedbackActivity;
import com.evsabex.meetanswer.app.my.inviteAnswer.InviteAnswerActivity;
import com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyActivity;
import com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyMoneyListActivity;
import com.evsabex.meetanswer.app.my.inviteQues.InviteQuestionActivity;
import com.evsabex.meetanswer.app.my.message.MyMessageFragment;
import com.evsabex.meetanswer.app.my.message.MyMessageListActivity;
import com.evsabex.meetanswer.app.my.message.SysMessageDetailActivity;
import com.evsabex.meetanswer.app.my.reward.MyRewardAnswerActivity;
import com.evsabex.meetanswer.app.personal.PersonalHomeActivity;
import com.evsabex.meetanswer.app.personal.ShareOtherUserImageActivity;
import com.evsabex.meetanswer.app.qrcode.QRCodeFragment;
import com.evsabex.meetanswer.app.qrcode.ScanCodeActivity;
import com.evsabex.meetanswer.app.question.AskEveryBodyActivity;
import com.evsabex.meetanswer.app.question.AskExpertActivity;
import com.evsabex.meetanswer.app.question.ChooseCityListActivity;
import com.evsabex.meetanswer.app.question.ChooseInviteUserActivity;
import com.evsabex.meetanswer.app.question.QuestionFragment;
import com.evsabex.meetanswer.app.wallet.MyWalletActivity;
import com.evsabex.meetanswer.app.wallet.TransactionDetailActivity;
import com.evsabex.meetanswer.app.wallet.withdraw.WithDrawMoneyActivity;
import com.evsabex.meetanswer.app.wallet.withdraw.WithDrawRecordActivity;
import com.evsabex.meetanswer.app.wallet.withdraw.WithDrawRecordDetailActivity;
import com.evsabex.meetanswer.photoview.PhotoViewActivity;
import com.evsabex.meetanswer.rich.PostQuestionActivity;
import com.evsabex.meetanswer.rich.RichTextEditorActivity;
import com.evsabex.meetanswer.rich.invite.InviteRichEditorActivity;
import com.evsabex.meetanswer.rich.invite.PostAnswerActivity;
import com.evsabex.meetanswer.share.ShareInviteImageActivity;
import com.evsabex.meetanswer.webview.CustomWebViewActivity;

import java.util.Map;

public class RouterUtil {
    /**
     * Only registers the handler; the map itself is filled when Router calls onBuildRouteTable. A
     * name routed before this registration is not in this table.
     */
    public static void addActivityLoationTag(){
        Router.handleRouteTable(new Router.RouteTableHandler() {
            @Override
            public void onBuildRouteTable(Map<String, Object> routeTable) {
                // Entry screens from the login package and the main activity.
                routeTable.put("GuideActivity", GuideActivity.class);
                routeTable.put("MainActivity", MainActivity.class);

                // Fragment classes share the same table as activities; this group covers the
                // invite, question, mall, my and message packages.
                routeTable.put("InviteIndexFragment", InviteIndexFragment.class);
                routeTable.put("QuestionFragment", QuestionFragment.class);
                routeTable.put("MallFragment", MallFragment.class);
                routeTable.put("MyFragment", MyFragment.class);
                routeTable.put("InviteNewFragment", InviteNewFragment.class);
                routeTable.put("MyMessageFragment", MyMessageFragment.class);

                // Account screens from the login package.
                routeTable.put("LoginActivity", LoginActivity.class);
                routeTable.put("RegisterActivity", RegisterActivity.class);
                routeTable.put("ForgetPasswordActivity", ForgetPasswordActivity.class);

                // Rich-text editor screens from the rich package.
                routeTable.put("RichTextEditorActivity", RichTextEditorActivity.class);
                routeTable.put("PostQuestionActivity", PostQuestionActivity.class);

                // Sign-up auth and keyword screens; both the keyword and keywordNew packages have
                // entries, under different keys.
                routeTable.put("SignUpAuthActivity", SignUpAuthActivity.class);
                routeTable.put("KeywordAddActivity", KeywordAddActivity.class);
                routeTable.put("KeywordChooseByTypeActivity", KeywordChooseByTypeActivity.class);
                routeTable.put("KeywordAddNewActivity", KeywordAddNewActivity.class);


                // The large block covers mostly the my package: settings, profile edits, feedback,
                // rules, messages, drafts, invites and collections. It also holds the personal,
                // share, wallet and invite package screens listed below.
                routeTable.put("MyFollowActivity", MyFollowActivity.class);
                routeTable.put("SettingActivity", SettingActivity.class);
                routeTable.put("FeedbackActivity", FeedbackActivity.class);
                routeTable.put("FeedBackListActivity", FeedBackListActivity.class);
                routeTable.put("AboutUsActivity", AboutUsActivity.class);
                routeTable.put("SettingPushActivity", SettingPushActivity.class);
                routeTable.put("RuleActivity", RuleActivity.class);
                routeTable.put("RuleDetailActivity", RuleDetailActivity.class);
                routeTable.put("UpdateMineInfoActivity", UpdateMineInfoActivity.class);
                routeTable.put("UpdateMineMemoActivity", UpdateMineMemoActivity.class);
                routeTable.put("UpdateMineNickNameActivity", UpdateMineNickNameActivity.class);
                routeTable.put("MyQuestionActivity", MyQuestionActivity.class);
                routeTable.put("MyAnswerActivity", MyAnswerActivity.class);
                routeTable.put("MyBuyAnswerActivity", MyBuyAnswerActivity.class);
                routeTable.put("SettingAccountSafeActivity", SettingAccountSafeActivity.class);
                routeTable.put("UpdatePasswordActivity", UpdatePasswordActivity.class);
                routeTable.put("MyMessageListActivity", MyMessageListActivity.class);
                routeTable.put("SysMessageDetailActivity", SysMessageDetailActivity.class);
                routeTable.put("UpdateMobileActivity", UpdateMobileActivity.class);
                routeTable.put("UpdateMobileSecondActivity", UpdateMobileSecondActivity.class);
                routeTable.put("ShareMyCardActivity", ShareMyCardActivity.class);
                routeTable.put("ShareImageActivity", ShareImageActivity.class);
                routeTable.put("ShareInviteImageActivity", ShareInviteImageActivity.class);
                routeTable.put("MyDraftActivity", MyDraftActivity.class);
                routeTable.put("InviteQuestionActivity", InviteQuestionActivity.class);
                routeTable.put("InviteAnswerActivity", InviteAnswerActivity.class);
                routeTable.put("InviteBuyActivity", InviteBuyActivity.class);
                routeTable.put("InviteBuyMoneyListActivity", InviteBuyMoneyListActivity.class);
                routeTable.put("MyRewardAnswerActivity", MyRewardAnswerActivity.class);
                routeTable.put("MyCollectAnswerActivity", MyCollectAnswerActivity.class);
                routeTable.put("PersonalHomeActivity", PersonalHomeActivity.class);
                // Wallet and withdraw screens.
                routeTable.put("MyWalletActivity", MyWalletActivity.class);
                routeTable.put("WithDrawMoneyActivity", WithDrawMoneyActivity.class);
                routeTable.put("WithDrawRecordActivity", WithDrawRecordActivity.class);
                routeTable.put("WithDrawRecordDetailActivity", WithDrawRecordDetailActivity.class);
                routeTable.put("TransactionDetailActivity", TransactionDetailActivity.class);
                // Invite package screens, including the rich-editor and answer-posting screens
                // from rich.invite.
                routeTable.put("RewardConversationActivity", RewardConversationActivity.class);
                routeTable.put("InviteDetailActivity", InviteDetailActivity.class);
                routeTable.put("InviteRichEditorActivity", InviteRichEditorActivity.class);
                routeTable.put("PostAnswerActivity", PostAnswerActivity.class);
                routeTable.put("QuestionProgressActivity", QuestionProgressActivity.class);
                routeTable.put("AnswerDetailInfoActivity", AnswerDetailInfoActivity.class);
                routeTable.put("SalesUserListActivity", SalesUserListActivity.class);
                routeTable.put("AnsRewardIncomeActivity", AnsRewardIncomeActivity.class);


                // In-app web view screen.
                routeTable.put("CustomWebViewActivity", CustomWebViewActivity.class);


                // Photo viewing, question-asking, city and user choice, channel, shared user image
                // and code scanning screens.
                routeTable.put("PhotoViewActivity", PhotoViewActivity.class);
                routeTable.put("AskExpertActivity", AskExpertActivity.class);
                routeTable.put("AskEveryBodyActivity", AskEveryBodyActivity.class);
                routeTable.put("ChooseInviteUserActivity", ChooseInviteUserActivity.class);
                routeTable.put("ChooseCityListActivity", ChooseCityListActivity.class);
                routeTable.put("ChannelActivity", ChannelActivity.class);
                routeTable.put("ShareOtherUserImageActivity", ShareOtherUserImageActivity.class);
                routeTable.put("ScanCodeActivity", ScanCodeActivity.class);

                // A QR code fragment registered next to the coupon and shared answer image
                // activities.
                routeTable.put("QRCodeFragment", QRCodeFragment.class);
                routeTable.put("CouponActivity", CouponActivity.class);
                routeTable.put("ShareAnswerImageActivity", ShareAnswerImageActivity.class);

            }
        });
    }
}
