// Stand-in for android.support.v4.app.RemoteInput (support library, not on Maven Central):
// holds the key, label and choices of one reply field, and converts to the framework RemoteInput.
package android.support.v4.app;

public class RemoteInput {

    private final String mResultKey;
    private final CharSequence mLabel;
    private final CharSequence[] mChoices;

    RemoteInput(String resultKey, CharSequence label, CharSequence[] choices) {
        mResultKey = resultKey;
        mLabel = label;
        mChoices = choices;
    }

    public String getResultKey() {
        return mResultKey;
    }

    public CharSequence getLabel() {
        return mLabel;
    }

    public CharSequence[] getChoices() {
        return mChoices;
    }

    public android.app.RemoteInput toPlatform() {
        return new android.app.RemoteInput.Builder(mResultKey).setLabel(mLabel).setChoices(mChoices).build();
    }

    public static final class Builder {
        private final String mResultKey;
        private CharSequence mLabel;
        private CharSequence[] mChoices;

        public Builder(String resultKey) {
            mResultKey = resultKey;
        }

        public Builder setLabel(CharSequence label) {
            mLabel = label;
            return this;
        }

        public Builder setChoices(CharSequence[] choices) {
            mChoices = choices;
            return this;
        }

        public RemoteInput build() {
            return new RemoteInput(mResultKey, mLabel, mChoices);
        }
    }
}
