-- The question database "myLebenAll", built by the build with sqlite3 into the app's assets.
-- The official catalogue is not at hand: the rows are numbered placeholders of the same form.
-- Each question begins with its id and ". "; each answer ends in the letter of its right choice.
PRAGMA user_version = 2;
CREATE TABLE Info (id INTEGER PRIMARY KEY, question TEXT, answer TEXT, choiceA TEXT, choiceB TEXT,
        choiceC TEXT, choiceD TEXT, marked INTEGER DEFAULT 0);
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 300)
INSERT INTO Info SELECT id, id || '. Frage ' || id || '?', 'Antwort ' || substr('abcd', id % 4 + 1, 1),
        'Antwort a', 'Antwort b', 'Antwort c', 'Antwort d', 0 FROM n;
-- Info1 .. Info16: the 10 questions of each Bundesland, in the order of MainActivity's spinner.
CREATE TABLE Info1 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 1)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info2 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 2)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info3 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 3)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info4 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 4)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info5 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 5)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info6 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 6)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info7 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 7)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info8 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 8)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info9 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 9)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info10 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 10)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info11 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 11)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info12 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 12)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info13 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 13)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info14 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 14)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info15 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 15)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
CREATE TABLE Info16 AS SELECT id, id || '. Landesfrage ' || id || ' (Land 16)?' AS question, answer, choiceA, choiceB, choiceC, choiceD, marked FROM Info WHERE id <= 10;
