package config;

/** Evaluation core types, by the name the SDK's request uses. */
public enum CoreType {
    EN_WORD_SCORE("en.word.score"),
    EN_SENT_SCORE("en.sent.score"),
    EN_PRED_SCORE("en.pred.score"),
    CN_WORD_SCORE("cn.word.score"),
    CN_SENT_SCORE("cn.sent.score"),
    CN_PRED_SCORE("cn.pred.score");

    public final String value;

    CoreType(String value) {
        this.value = value;
    }
}
